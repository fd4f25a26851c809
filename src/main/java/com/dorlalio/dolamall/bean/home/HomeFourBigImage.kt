/*
 * Bean for the four big image module, template 29, whose blockList is built by hand because
 * block_value and block_opt arrive as nested JSON. Its own fromJson mirrors HomeBaseBean.fromJson,
 * but it reads tpl_id from the payload and turns any parse failure into null.
 */
package com.dorlalio.dolamall.bean.home

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONObject

class HomeFourBigImage : HomeBaseBean() {
    // {
    //           "tpl_id": 29,
    //           "blockList": [
    //            {
    //            "block_type": 0,
    //             "block_value": {
    //                "b_image": "",
    //                 "b_image_dark": ""
    //             },
    //            "block_opt": ""
    //                },
    //           {
    //             "block_type": 0,
    //             "block_value": {
    //                 "b_image": "",
    //                 "b_image_dark": ""
    //             },
    //             "block_opt": ""
    //                }
    //             ]
    //        }
    var blockList: List<BlockItem>? = null

    override fun getType(): Int {
        return TYPE_FOUR_BIG_IMAGE
    }

    companion object {
        fun fromJson(json: String): HomeFourBigImage? {
            val jsonParser = Gson()
            var image: HomeFourBigImage? = null
            try {
                image = HomeFourBigImage()
                val jsonBlocks = JSONObject(json)
                // optInt gives 0 when tpl_id is absent or not numeric, unlike HomeBaseBean.build,
                // which sets tpl_id to the requested type.
                image.tpl_id = jsonBlocks.optInt("tpl_id")
                val array : JSONArray? = jsonBlocks.optJSONArray("blockList")
                // Without a blockList array the bean is still returned, with blockList left null.
                array?.let {
                    val list = ArrayList<BlockItem>()
                    for (i in 0 until it.length()) {
                        val block = HomeBaseBean.BlockItem()
                        block.block_type = it.getJSONObject(i).optString("block_type")
                        block.block_value = it.getJSONObject(i).optString("block_value")
                        val opt = it.getJSONObject(i).optString("block_opt")
                        // A block_opt is parsed only when its text contains {, so an empty string
                        // yields null.
                        block.block_opt = opt?.takeIf { it.contains("{") }?.let {
                            jsonParser.fromJson(opt, HomeBaseBean.BlockOpt::class.java)
                        }  ?: run {
                            null
                        }
                        list.add(block)
                    }
                    image.blockList = list
                }
            } catch (ignore : Exception) {
                return null
            }
            return image
        }
    }
}
