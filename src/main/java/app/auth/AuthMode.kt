package app.auth

/** What LoginActivity's form does: log in, create an account, or ask for a password-reset code. */
enum class AuthMode { LOGIN, REGISTER, FORGOT }
