/*
 * Use case class implementing LotsStream that declares no members of its own.
 */
package com.norvirio.driver.carrier.domain.usecase;

public final class DocumentsUseCase implements LotsStream {
}
