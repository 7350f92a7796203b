/*
 * Wraps a single url string in a data class.
 */
package com.jalvanor.api.upload.model

data class FileUploadData (val url: String){

}
