/*
 * Represents encryption-stage errors, created only through the companion factories because the
 * constructor is private. Each factory maps to one ErrCode constant in the 5101–5107 range. No
 * factory takes a cause, so an underlying cipher exception is never chained and only the message
 * is kept.
 */
package com.dc.angry.socket

class NCryptException private constructor(code: Int, info: String, e: Throwable? = null) : NException(code, info, e){

    companion object{
        fun encryptCipherNotFound(message: String) : NCryptException{
            return NCryptException(ErrCode.ENCRYPT_CIPHER_NOT_FOUND, message)
        }

        fun encryptEncounterError(message: String) : NCryptException{
            return NCryptException(ErrCode.ENCRYPT_ENCOUNTER_ERROR, message)
        }

        fun decryptCipherNotFound(message: String) : NCryptException{
            return NCryptException(ErrCode.DECRYPT_CIPHER_NOT_FOUND, message)
        }

        fun decryptEncounterError(message: String) : NCryptException{
            return NCryptException(ErrCode.DECRYPT_ENCOUNTER_ERROR, message)
        }

        fun generateCPubEncounterError(message: String) : NCryptException{
            return NCryptException(ErrCode.GENERATE_CPUB_ENCOUNTER_ERROR, message)
        }

        fun setSPubCipherNotFound(message: String) : NCryptException{
            return NCryptException(ErrCode.SET_SPUB_CIPHER_NOT_FOUND, message)
        }

        /**
         * Maps to SET_SPUB_ENCOUNTER_ERROR (5107). The factory name includes "Cipher", but the
         * code constant does not.
         */
        fun setSPubCipherEncounterError(message: String) : NCryptException{
            return NCryptException(ErrCode.SET_SPUB_ENCOUNTER_ERROR, message)
        }
    }

}
