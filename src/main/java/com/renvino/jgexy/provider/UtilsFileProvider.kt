/*
 * FileProvider subclass whose onCreate reports success and does nothing else.
 */
package com.renvino.jgexy.provider

import androidx.core.content.FileProvider

class UtilsFileProvider : FileProvider(){
    override fun onCreate(): Boolean {
        return true
    }
}
