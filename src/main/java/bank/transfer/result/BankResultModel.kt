/*
 * Empty model that lets the bank transfer result presenter meet its Model type.
 */
package bank.transfer.result

import app.mvp.Model

class BankResultModel : Model
