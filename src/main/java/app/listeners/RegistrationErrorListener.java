package app.listeners;

/**
 * Handles a failed registration request.
 */
public final class RegistrationErrorListener implements d.b.b.q.a_2 {

    public final RegistrationSubmitClickListener presenter;

    public RegistrationErrorListener(RegistrationSubmitClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void b(d.b.b.u error) {
        d.b.a.a.a_2.B(error, new StringBuilder().append("Ohh! That didn't work!"), "drl");
        d.b.a.a.a_2.A(error, presenter.activity.getApplicationContext(), 0);
        // Closes the progress dialog and re-enables the register button so the user can submit
        // again.
        presenter.activity.progressDialog.cancel();
        presenter.activity.registerButton.setEnabled(true);
    }
}
