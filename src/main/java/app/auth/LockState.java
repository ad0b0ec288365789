/*
 * Two-state lock flag, locked or unlocked.
 */
package app.auth;

public enum LockState {
  LOCKED,
  UNLOCKED,
  ;
}
