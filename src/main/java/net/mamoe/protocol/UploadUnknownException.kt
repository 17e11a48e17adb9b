/*
 * Upload failure that takes its message from the caller, unlike the two fixed-message subclasses.
 */
package net.mamoe.protocol

class UploadUnknownException(message: String) : UploadException(message)
