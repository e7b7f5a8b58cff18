package com.elnotro.imobiliaria.ui.myads

import androidx.appcompat.app.AppCompatActivity

class MyListingsActivity : AppCompatActivity() {}
