/*
 * One-method callback interface that receives a ThirdResult.
 */
package third.login

import com.dorlalio.thirdlogin.bean.ThirdResult

interface ThirdResultCallback {

    fun onResult(result: ThirdResult)
}
