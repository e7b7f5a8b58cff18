package com.elnotro.imobiliaria.ui.login

import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity() {}
