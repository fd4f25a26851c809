/*
 * Bean for the loop image module, template 28. Its type maps to no class in HomeBaseBean.build, so
 * that method creates it, fills blockList from HomeBaseBean.fromJson and sets tpl_id to 28.
 */
package com.dorlalio.dolamall.bean.home

class HomeLoopImage : HomeBaseBean() {
    // {
    //            "tpl_id": 28,
    //            "blockList": [
    //                    {
    //            "block_type": 0,
    //                    "block_value": {
    //                "b_image": "",
    //                        "b_image_dark": ""
    //            },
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
    //        }

    var blockList: List<BlockItem>? = null

    /**
     * Matches the number build received, so itemType and tpl_id agree.
     */
    override fun getType(): Int {
        return TYPE_LOOP_IMAGE
    }
}
