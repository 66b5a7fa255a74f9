/*
 * Declares an exception that takes no arguments, so its message is always the same fixed text.
 */
package com.selnofen.tpscustomer.repo

class ApiEmptyResponseException : Exception("Empty Success Response")
