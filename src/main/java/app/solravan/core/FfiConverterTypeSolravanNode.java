/*
 * Passes a SolravanNode across the boundary as a Long handle. lower takes the handle from
 * uniffiCloneHandle, and lift wraps a handle in a new SolravanNode. read and write move that
 * handle as an 8-byte long.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeSolravanNode implements FfiConverter<SolravanNode, Long> {
  public static final FfiConverterTypeSolravanNode INSTANCE = new FfiConverterTypeSolravanNode();

  private FfiConverterTypeSolravanNode() {
  }

  @Override
  public SolravanNode lift(Long value) {
    return new SolravanNode(UniffiWithHandle.INSTANCE, value);
  }

  @Override
  public Long lower(SolravanNode value) {
    return value.uniffiCloneHandle();
  }

  @Override
  public SolravanNode read(ByteBuffer buf) {
    return lift(buf.getLong());
  }

  // The node is passed as a 64-bit handle
  @Override
  public long allocationSize_I7RO_PI(SolravanNode value) {
    return 8L;
  }

  @Override
  public void write(SolravanNode value, ByteBuffer buf) {
    buf.putLong(lower(value));
  }
}
