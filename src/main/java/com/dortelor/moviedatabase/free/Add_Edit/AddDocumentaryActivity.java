package com.dortelor.moviedatabase.free.Add_Edit;

/**
 * Adds a documentary (fragmentNumber 4). The screen is AddHollywoodActivity's, keyed by the
 * extras.
 */
public class AddDocumentaryActivity extends AddHollywoodActivity {
}
