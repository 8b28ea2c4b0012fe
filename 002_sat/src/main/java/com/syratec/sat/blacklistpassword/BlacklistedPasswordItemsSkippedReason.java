package com.syratec.sat.blacklistpassword;

/**
 * Reasons an imported item is skipped; the importer shows a separate count for each.
 */
enum BlacklistedPasswordItemsSkippedReason {
  DUPLICATED, INVALID, LIMIT_EXCEEDED;
}
