/*
 * Open base exception for upload failures, so one catch of this type also catches its subclasses.
 */
package net.mamoe.protocol

open class UploadException(message: String) : Exception(message)
