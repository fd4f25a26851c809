/*
 * Gson type token for MutableList<GoodsPromotionBean>, so JSON arrays parse into typed promotion
 * beans.
 */
package app.goods.detail

import com.dorlalio.dolamall.bean.goods.GoodsPromotionBean
import com.google.gson.reflect.TypeToken

class PromotionListType: TypeToken<MutableList<GoodsPromotionBean>>()
