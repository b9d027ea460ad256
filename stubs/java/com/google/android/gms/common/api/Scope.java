// Stand-in for com.google.android.gms.common.api.Scope: an OAuth 2.0 scope (the parcel constructor with its
// version code, as the code calls it).
package com.google.android.gms.common.api;

public final class Scope {
    public final int versionCode;
    private final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        // Also rejects a blank URI; Play services rejects only a null or empty one.
        if (scopeUri == null || scopeUri.trim().isEmpty()) {
            throw new IllegalArgumentException("scopeUri must not be null or empty");
        }
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof Scope && scopeUri.equals(((Scope) o).scopeUri));
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
