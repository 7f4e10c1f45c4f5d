/*
 * Drives LoginDataTransformLogic.decryptNativeLogin with hand-built natLogin answers. Each answer
 * is a well-formed success reply with one field changed. The receipt is AES-encrypted with the
 * device key and a fixed iv and signed over its plain JSON, so each test isolates one rule of
 * reading the answer.
 */
package com.ixlero.app.login

import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.NativeLoginResponse
import com.ixlero.app.support.Device
import com.ixlero.app.util.RSAHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ppsserver.Crypto

/** The rules by which the app reads the natLogin answer: result code, message id, receipt and its signature. */
@RunWith(RobolectricTestRunner::class)
class LoginDataTransformLogicTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * 32 hex digits give the 16-byte iv that decrypt passes with the device key.
     */
    private val iv = "0F1E2D3C4B5A69788796A5B4C3D2E1F0"
    private val receiptJson = """{"sessiontoken":"SESSION-81f2"}"""

    /**
     * Decrypting needs the app's start-up key work to be done first, so each test waits for it.
     */
    @Before
    fun awaitStartup() = Device.awaitStartup(app)

    private fun decrypt(response: NativeLoginResponse) =
        with(LoginDataTransformLogic(RSAHelper(app))) { response.decryptNativeLogin(Device.DEVICE_KEY, iv) }

    /**
     * The defaults make a success answer to message 2004 whose receipt decrypts to receiptJson and
     * whose signature matches it. The message text is always present so error results can carry
     * it.
     */
    private fun answer(msgid: String = "2004", rescode: String = "0000", receipt: String? = Crypto.aesEncrypt(Device.DEVICE_KEY, iv, receiptJson),
                       sign: String? = Crypto.sign(receiptJson)) = NativeLoginResponse(msgid, rescode, "Incorrect login name or password", receipt, sign)

    @Test
    fun wrongCredentialRescodeCarriesTheServerMessage() {
        val error = assertThrows(WrongLoginCredential::class.java) { decrypt(answer(rescode = "1001")) }
        assertEquals("Incorrect login name or password", error.errorResult.resMessage)
    }

    @Test
    fun answerToAnotherMessageIsAnErrorResultNotACredentialError() {
        // Rescode 1001 only means wrong credentials for message 2004. For 2006 the same code must
        // surface as a plain ErrorResult.
        assertThrows(ErrorResult::class.java) { decrypt(answer(msgid = "2006", rescode = "1001")) }
    }

    @Test
    fun missingReceiptIsMissingResponseContent() {
        assertThrows(PaymentException.MissingResponseContent::class.java) { decrypt(answer(receipt = null)) }
    }

    @Test
    fun receiptSignedOverOtherContentIsRejected() {
        val error = runCatching { decrypt(answer(sign = Crypto.sign("""{"sessiontoken":"FORGED"}"""))) }.exceptionOrNull()
        // Comparing javaClass demands exactly MissingResponseContent, not a subclass, and a null
        // error fails too.
        assertEquals(PaymentException.MissingResponseContent::class.java, error?.javaClass)
    }
}
