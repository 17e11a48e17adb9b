package net.mamoe.protocol

import io.ktor.client.call.TypeBase

/**
 * Subclassing TypeBase keeps String as the response type Ktor reads.
 */
class UploadStringType : TypeBase<String>() {}
