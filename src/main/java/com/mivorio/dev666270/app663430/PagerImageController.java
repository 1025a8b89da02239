package com.mivorio.dev666270.app663430;

/**
 * The type of a photo load that the pager waits on; nothing calls it.
 */
public interface PagerImageController {
}
