package com.elnotro.imobiliaria.ui

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {}
