/*
 * Bank transfer model that meets its contract with no members of its own.
 */
package bank.transfer

class BankTransferModel :  BankTransferModelContract {

}
