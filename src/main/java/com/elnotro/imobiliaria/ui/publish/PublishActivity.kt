package com.elnotro.imobiliaria.ui.publish

import androidx.appcompat.app.AppCompatActivity

class PublishActivity : AppCompatActivity() {}
