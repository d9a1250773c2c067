/*
 * Immutable value pairing a status with a run token. Equality, hashing and the string form all use
 * both fields through the Play services Objects helpers, so two results are equal only when both
 * status and token match.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;

public final class AuthResult {
    public final Status status;
    public final String runToken;

    public AuthResult(Status status, String runToken) {
        this.status = status;
        this.runToken = runToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so null and any non-AuthResult object return false here.
        boolean matches = obj instanceof AuthResult;
        if (!matches) {
            return false;
        }
        AuthResult other = (AuthResult) obj;
        Status thisStatus = this.status;
        Status otherStatus = other.status;
        boolean sameStatus = Objects.equal(thisStatus, otherStatus);
        if (sameStatus) {
            String tokenA = this.runToken;
            String tokenB = other.runToken;
            boolean sameToken = Objects.equal(tokenA, tokenB);
            if (sameToken) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares, keeping equal results with equal hashes.
        int hash = Objects.hashCode(status, runToken);
        return hash;
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        Status st = status;
        Objects.ToStringHelper withStatus = helper.add("status", st);
        String token = runToken;
        // The token is labelled gameRunToken in the output.
        Objects.ToStringHelper withToken = withStatus.add("gameRunToken", token);
        return withToken.toString();
    }
}
