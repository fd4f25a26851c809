/*
 * Gson type token that keeps the generic type List<AfterSaleDetailBean.Spec> available for
 * deserialization.
 */
package app.order.item.click

import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import com.google.gson.reflect.TypeToken

class SpecListTypeToken : TypeToken<List<AfterSaleDetailBean.Spec>>()
