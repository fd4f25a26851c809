package app.order.item.click

import com.dorlalio.dolamall.bean.order.AfterSaleDetailBean
import e.m.c.a0.a

/**
 * Subclassing keeps the List<AfterSaleDetailBean.Spec> type argument readable at runtime despite
 * generic erasure.
 */
class SpecListTypeToken : a<List<AfterSaleDetailBean.Spec>>()
