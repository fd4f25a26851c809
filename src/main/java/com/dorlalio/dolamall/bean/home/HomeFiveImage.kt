/*
 * Bean for the five image module, template 27. HomeBaseBean.build deserializes it through
 * JsonUtils.fromJson, so blockList is filled from the JSON blockList array by field name.
 */
package com.dorlalio.dolamall.bean.home

class HomeFiveImage : HomeBaseBean() {
    // {
    //            "tpl_id": 27,
    //            "blockList": [
    //                    {
    //            "block_type": 0,
    //                    "block_value": {
    //                "b_image": "",
    //                        "b_image_dark": ""
    //            }，
    //             "block_opt": ""
    //                },
    //            {
    //            "block_type": 0,
    //                    "block_value": {
    //                "b_image": "",
    //                        "b_image_dark": ""
    //            },
    //             "block_opt": ""
    //                }
    //            ],

    var blockList: MutableList<BlockItem>? = null

    /**
     * This value also becomes itemType for the multi-item adapter.
     */
    override fun getType(): Int {
        return TYPE_FIVE_IMAGE
    }
}
