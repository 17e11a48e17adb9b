/*
 * Upload failure with a fixed message saying that no response was found.
 */
package net.mamoe.protocol

class UploadNoResponse : UploadException("No Response Found")
