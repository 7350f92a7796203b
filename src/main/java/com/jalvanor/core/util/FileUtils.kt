package com.jalvanor.core.util

import java.io.File
import java.io.IOException

object FileUtils {
    /**
     * Copies the file at oldPath to newPath, replacing it; false when the copy fails.
     */
    fun copyFileFromUrl(oldPath: String, newPath: String): Boolean =
        try {
            File(oldPath).copyTo(File(newPath), true)
            true
        } catch (e: IOException) {
            false
        }
}
