/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.dorlalio.dolamall.bean.event

class BuySuccessEvent
