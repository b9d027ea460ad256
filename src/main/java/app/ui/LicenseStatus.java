/*
 * Lists the four licence states: licensed, trial, expired and offline.
 */
package app.ui;

public enum LicenseStatus {
    LICENSED,
    TRIAL,
    EXPIRED,
    OFFLINE
}
