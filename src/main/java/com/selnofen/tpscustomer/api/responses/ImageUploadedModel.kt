/*
 * Holds the URL of an uploaded image, which may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class ImageUploadedModel(val url: String?)
