package app.auth;

/**
 * Entity class that holds the verdict read from a SafetyNet attestation.
 */
public final class AttestationResult {
    public boolean basicIntegrity;
    public boolean ctsProfileMatch;
    public String evaluationType;
    public String advice;

    @Override
    public String toString() {
        return "AttestationResult{" +
                "basicIntegrity=" + basicIntegrity +
                ", ctsProfileMatch=" + ctsProfileMatch +
                ", evaluationType='" + evaluationType + '\'' +
                ", advice='" + advice + '\'' +
                '}';
    }
}
