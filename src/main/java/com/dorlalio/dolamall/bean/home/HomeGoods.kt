/*
 * Bean for the goods module, template 37, deserialized by HomeBaseBean.build through
 * JsonUtils.fromJson.
 */
package com.dorlalio.dolamall.bean.home

import com.dorlalio.dolamall.bean.goods.Goods

class HomeGoods : HomeBaseBean() {
    // "dolamall_data":{
    //		    "tpl_id": 37,
    //		    "blockList": [
    //			    {
    //				    "block_type": 0,
    //				    "block_value":
    //				    {
    //		 		    },
    //				    "block_opt": ""
    //			    }
    //		    ]
    //	    }

    var blockList: MutableList<BlockGoodsItem>? = null
    override fun getType(): Int {
        return TYPE_GOODS
    }

    /**
     * Unlike BlockItem, each entry holds block_value as a whole Goods object and keeps block_opt
     * as raw text.
     */
    class BlockGoodsItem {
         var block_type: String? = null
         var block_opt: String? = null
         var block_value: Goods? = null
    }
}
