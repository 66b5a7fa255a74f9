/*
 * A class with no properties, so its instances carry no data.
 */
package com.selnofen.tpscustomer.api.responses

class EmptyResponse
