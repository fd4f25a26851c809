/*
 * Turns one home page module's JSON into a typed bean chosen by its template number, which also
 * serves as the list item type. Most types go straight to JsonUtils.fromJson with a mapped class.
 * The loop image and four big image types instead get their blockList built by hand with org.json,
 * and their tpl_id set to the type. Numbers with no mapping become HomeUnKnown.
 */
package com.dorlalio.dolamall.bean.home

import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import common.json.JsonUtils

import org.json.JSONArray
import org.json.JSONObject

 abstract class HomeBaseBean : MultiItemEntity {
    companion object {
        const val TYPE_UNKNOWN = -99
        // 单张大图
        const val TYPE_SINGLE_BIG_IMAGE = 23
        // 一大图两小图
        const val TYPE_ONE_TWO_IMAGE = 24
        // 两小图一大图
        const val TYPE_TWO_ONE_IMAGE = 25
        // 三张图
        const val TYPE_THREE_IMAGE = 26
        // 五张图
        const val TYPE_FIVE_IMAGE = 27
        // 轮播图
        const val TYPE_LOOP_IMAGE = 28
        // 四张大图
        const val TYPE_FOUR_BIG_IMAGE = 29
        // 单张小图
        const val TYPE_SINGLE_SMALL_IMAGE = 30
        // 四张小图
        const val TYPE_FOUR_SMALL_IMAGE = 31
        // 三张图
        const val TYPE_THREE_IMAGE2 = 32
        // 商品
        const val TYPE_GOODS = 37
        // 文本
        const val TYPE_TEXT = 42

        /**
         * Returns null when json is null or when the mapped deserialization yields null. For
         * example, type 29 with a blockList of two entries yields a HomeFourBigImage with two
         * BlockItems and tpl_id 29.
         */
        fun build(type: Int, json: String?): HomeBaseBean? {
            var item: HomeBaseBean? = null
            json?.let {
                LogUtils.log(Log.DEBUG, HomeBaseBean::class.java.simpleName, it);
                // 轮播图和四张大图需要手动解析 blockList
                val clazz: Class<*>? = when (type) {
                    TYPE_GOODS -> HomeGoods::class.java
                    TYPE_TEXT -> HomeText::class.java
                    TYPE_SINGLE_BIG_IMAGE -> HomeSingleBigImage::class.java
                    TYPE_ONE_TWO_IMAGE -> HomeOneTwoImage::class.java
                    TYPE_TWO_ONE_IMAGE -> HomeTwoOneImage::class.java
                    TYPE_THREE_IMAGE -> HomeThreeImage::class.java
                    TYPE_FIVE_IMAGE -> HomeFiveImage::class.java
                    TYPE_LOOP_IMAGE -> null
                    TYPE_FOUR_BIG_IMAGE -> null
                    TYPE_SINGLE_SMALL_IMAGE -> HomeSingleSmallImage::class.java
                    TYPE_FOUR_SMALL_IMAGE -> HomeFourSmallImage::class.java
                    TYPE_THREE_IMAGE2 -> HomeThreeImage2::class.java
                    else ->HomeUnKnown::class.java
                }
                clazz?.let {
                    // This return leaves build itself, so tpl_id is not forced to type here and
                    // holds whatever the JSON carries.
                    return JsonUtils.fromJson(json, it) as HomeBaseBean?
                } ?: run {
                    val blocks = fromJson(json);
                    if (type == TYPE_FOUR_BIG_IMAGE) {
                        item = HomeFourBigImage()
                        (item as HomeFourBigImage).blockList = blocks
                    }
                    if (type == TYPE_LOOP_IMAGE) {
                        item = HomeLoopImage()
                        (item as HomeLoopImage).blockList = blocks
                    }
                    item?.tpl_id = type
                }
            }
            return item
        }

        fun fromJson(json: String) : List<HomeBaseBean.BlockItem>? {
            val jsonParser = Gson()
            var list: ArrayList<BlockItem>? = null
            // JSONObject throws on text that is not a JSON object, and getJSONObject below throws
            // on a non-object entry; neither is caught here.
            val jsonBlocks = JSONObject(json)
            // A missing or non-array blockList leaves list null, so the result is null rather than
            // an empty list.
            val array : JSONArray? = jsonBlocks?.optJSONArray("blockList")
            array?.let {
                list = ArrayList()
                for (i in 0 until it.length()) {
                    val block = HomeBaseBean.BlockItem()
                    block.block_type = it.getJSONObject(i).optString("block_type")
                    // optString keeps a nested block_value object as its JSON text and gives an
                    // empty string when the key is absent.
                    block.block_value = it.getJSONObject(i).optString("block_value")
                    val opt = it.getJSONObject(i).optString("block_opt")
                    // Only text containing { is parsed with Gson into BlockOpt; the empty string
                    // seen in the sample payloads gives a null block_opt.
                    block.block_opt = opt?.takeIf { it.contains("{") }?.let {
                        jsonParser.fromJson(opt, BlockOpt::class.java)
                    }  ?: run {
                        null
                    }
                    list?.add(block)
                }
            }
            return list
        }
    }

    var tpl_id: Int? = null

    abstract fun getType(): Int
    /**
     * Lets the multi-item adapter tell subclasses apart by their template constant.
     */
    override val itemType: Int get() = getType()


    class BlockItem {
        var block_type: String? = null
        var block_value: String? = null
        var block_opt: BlockOpt? = null
    }

    class BlockOpt {
        var opt_type: String? = null
        var opt_value: String? = null
    }
}
