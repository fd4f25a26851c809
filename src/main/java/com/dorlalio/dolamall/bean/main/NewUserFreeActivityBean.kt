/*
 * Carries one nullable new_free_id, left null by the empty constructor.
 */
package com.dorlalio.dolamall.bean.main

class NewUserFreeActivityBean {
    var new_free_id: Int? = null
    constructor()
    constructor(new_free_id: Int) {
        this.new_free_id = new_free_id
    }
}
