package com.dorlalio.dolamall.bean.pay

/**
 * Alipay's answer to PayTask.payV2: resultStatus ("9000" paid, "8000" processing, "6001" cancelled,
 * other codes failed), result and memo.
 */
class AliPayPayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = rawResult?.get("resultStatus")
    var result: String? = rawResult?.get("result")
    var memo: String? = rawResult?.get("memo")
}
