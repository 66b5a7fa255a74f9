package com.selnofen.tpscustomer.api.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response

data class Message(val message: String?) {
  companion object {
    fun <T> getMessage(response: Response<T>): String {
      // The body can be read only once, which is why the blank case below cannot reread it as
      // text.
      val errorBody = response.errorBody()?.string()
      if (errorBody == null || errorBody.isBlank()) {
        // The auth or unknown text is used when there is no body or the body is blank.
        return if (listOf(401, 403).contains(response.code())) {
          "Auth Error"
        } else {
          "Unknown Error"
        }
      }
      // A body without a message key is returned as is, skipping JSON parsing.
      if (!errorBody.contains("\"message\":")) {
        return errorBody
      }
      return try {
        Gson().fromJson(errorBody, Message::class.java).message ?: errorBody
      } catch (e: JsonSyntaxException) {
        // If we cannot deserialize the message, weirdly enough it is still in a list
        // So we need to format it accordingly.
        try {
          // Retry as a list and take the first entry's message, falling back to the raw body.
          val type = object : TypeToken<List<Message>>() {}.type
          val myList: List<Message> = Gson().fromJson(errorBody, type)
          myList.firstOrNull()?.message ?: errorBody
        } catch (e: JsonSyntaxException) {
          errorBody
        }
      }
    }
  }
}
