/*
 * Turns off visibility checks so the class can extend Ktor's internal TypeBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package net.mamoe.protocol

import io.ktor.client.call.TypeBase

/**
 * Carries String as a reified type argument.
 */
class UploadStringType : TypeBase<String>() {}
