/*
 * Upload failure with a fixed message saying that no upload URL was found.
 */
package net.mamoe.protocol

class UploadSessionCreatedFailedException : UploadException("No Upload URL Found")
