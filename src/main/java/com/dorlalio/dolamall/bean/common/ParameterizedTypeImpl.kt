/*
 * Builds a ParameterizedType from a raw class and type arguments, e.g. raw PageListResponse with
 * args [Foo] describes PageListResponse<Foo>.
 */
package com.dorlalio.dolamall.bean.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val raw: Class<*>?, types: Array<Type>?) : ParameterizedType {

    /**
     * A null array becomes an empty one, so getActualTypeArguments never returns null.
     */
    private val args: Array<Type> = types ?: arrayOf()
    override fun getActualTypeArguments(): Array<Type> {
        return args
    }

    override fun getRawType(): Type? {
        return raw
    }

    override fun getOwnerType(): Type? {
        return null
    }
}
