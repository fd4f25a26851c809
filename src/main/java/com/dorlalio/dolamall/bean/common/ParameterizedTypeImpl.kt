package com.dorlalio.dolamall.bean.common

import java.lang.reflect.Type

class ParameterizedTypeImpl(private val raw: Class<*>?, types: Array<Type>?) : Type {

    /**
     * A null types array becomes empty, so the getter never returns null.
     */
    private val args: Array<Type> = types ?: arrayOf()
    fun getActualTypeArguments(): Array<Type> {
        return args
    }

    fun getRawType(): Type? {
        return raw
    }

    /**
     * Always null.
     */
    fun getOwnerType(): Type? {
        return null
    }
}
