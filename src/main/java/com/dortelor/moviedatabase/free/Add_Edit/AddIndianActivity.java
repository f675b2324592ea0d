package com.dortelor.moviedatabase.free.Add_Edit;

/**
 * Adds an Indian movie (fragmentNumber 1). The screen is AddHollywoodActivity's, keyed by the
 * extras.
 */
public class AddIndianActivity extends AddHollywoodActivity {
}
