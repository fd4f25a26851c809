/*
 * Captures the generic type List<Goods> so Gson can deserialize a goods list.
 */
package app.shop.detail.home

import com.dorlalio.dolamall.bean.goods.Goods
import com.google.gson.reflect.TypeToken

private class GoodsListTypeToken: TypeToken<List<Goods>>()
