package com.draralix.CameraLib.store;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The store: the catalog's items with their state and a buy button each.
 */
public class StoreActivity extends AppCompatActivity {
}
