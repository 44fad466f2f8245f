/*
 * Builds the driver registration form in Compose and connects it to RegFormViewModel. RegForm
 * keeps every entered value in composition state, where rememberSaveable restores it after
 * recreation, and hands one ValidatedData to onSubmit. Entering an INN starts a suggestion
 * request, and leaving that field or picking a suggestion calls checkInn. The duplicate flag then
 * comes back from the view model through isInnDuplicate. RegFormScreen draws the form and, on top
 * of it, the UI for the current view-model state: an error dialog, a loading overlay, or
 * navigation to the e-mail code screen.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.norvirio.driver.app.presentation.compose_ui.AlertDialog
import com.norvirio.driver.app.presentation.compose_ui.AutoComplete
import com.norvirio.driver.app.presentation.compose_ui.MainAgreeCheckBox
import com.norvirio.driver.app.presentation.compose_ui.SignAgreeCheckBox
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.app.presentation.compose_ui.DropDown
import com.norvirio.driver.login.data.model.Suggestion
import com.norvirio.driver.login.presentation.model.Tax
import com.norvirio.driver.login.presentation.model.ValidatedData
import com.norvirio.driver.login.presentation.registration.NavScreens
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ru.deliver.driver.R

/**
 * Declared on BoxScope so the column can use align(Alignment.TopCenter) from the enclosing Box in
 * RegFormScreen; suggestion lookups and INN checks are passed in as callbacks, so this composable
 * holds only UI state.
 */
@Composable
fun BoxScope.RegForm(
    modifier: Modifier = Modifier,
    isInnDuplicate: Boolean,
    onSubmit: (ValidatedData) -> Unit,
    getInnSuggest: suspend (String) -> Set<Suggestion>,
    checkInn: (String) -> Unit
) {
    // Coroutines launched here are tied to this composition and are cancelled when RegForm leaves
    // it, including any suggestion request still in flight.
    val scope = rememberCoroutineScope()
    // Scrolling keeps the lower fields, the checkboxes and the button reachable when the form is
    // taller than the screen or the keyboard covers part of it.
    val scrollState = rememberScrollState()

    //region ui

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .align(Alignment.TopCenter)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        //region input data

        var firstName by rememberSaveable { mutableStateOf("") }
        var secondName by rememberSaveable { mutableStateOf("") }
        var email by rememberSaveable { mutableStateOf("") }
        var inn by rememberSaveable { mutableStateOf("") }
        // The two suggestion sets use plain remember, not rememberSaveable, so an open suggestion
        // list comes back empty after recreation while the typed values survive.
        var innSuggest by remember { mutableStateOf(setOf<Suggestion>()) }
        // The tax type starts at Tax.WithoutNDS, so it always has a value and is not part of the
        // isValid check below.
        var nds by rememberSaveable { mutableStateOf(Tax.WithoutNDS) }
        var ndsSuggest by remember { mutableStateOf(setOf<Tax>()) }
        var pass by rememberSaveable { mutableStateOf("") }
        var passVerify by rememberSaveable { mutableStateOf("") }
        var mainAgreement by rememberSaveable { mutableStateOf(false) }
        var signAgreement by rememberSaveable { mutableStateOf(false) }

        //endregion

        MaterialTheme(
            colors = MaterialTheme.colors.copy(primary = colorResource(R.color.colorPrimarySecond))
        ) {
            // This theme override changes primary only for the fields and checkboxes inside this
            // block; the submit Button sits outside it and keeps the outer theme's colours.
            VSpace(24.dp)

            // Each SimpleField writes its text straight into the matching saveable state, which
            // recomposes the form and re-evaluates isValid.
            SimpleField(
                value = firstName,
                hint = "Имя",
                onValueChange = { firstName = it })

            SimpleField(
                value = secondName,
                hint = "Фамилия",
                onValueChange = { secondName = it })

            SimpleField(
                value = email,
                hint = "E-mail",
                onValueChange = { email = it })


            //ИНН
            AutoComplete(
                value = inn,
                onValueChange = {
                    inn = it
                    scope.launch {
                        // Each keystroke starts its own request, and innSuggest is replaced by
                        // whatever set that request returns, so the list tracks the text at the
                        // time of the call.
                        innSuggest = getInnSuggest(it)
                    }
                },
                onIconClick = {
                    inn = ""
                    innSuggest = setOf()
                },
                onOptionSelected = { suggestion: Suggestion ->
                    inn = suggestion.getInn()
                    innSuggest = setOf()
                    scope.launch {
                        // inn was assigned just above, so the check runs on the INN taken from the
                        // chosen suggestion and not on the partial text that was typed.
                        checkInn(inn)
                    }
                },
                modifier = Modifier
                    .onFocusChanged {
                        // The INN check runs only when focus is lost, not on every keystroke, so
                        // the duplicate warning updates after the user leaves the field.
                        if (!it.isFocused) {
                            scope.launch {
                                checkInn(inn)
                            }
                        }
                    }
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                label = { Text("ИНН") },
                suggestions = innSuggest,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    disabledTextColor = Color.Gray,
                    backgroundColor = Color.White,
                    cursorColor = MaterialTheme.colors.primary,
                    focusedBorderColor = MaterialTheme.colors.primary,
                    disabledBorderColor = Color.White
                )
            )

            // The hint and the duplicate error use opposite conditions, so exactly one of them is
            // visible and they animate in place of each other when isInnDuplicate changes.
            AnimatedVisibility(visible = !isInnDuplicate) {
                Text(text = "Для юр.лица введите ИНН \nдля ИП ИНН или ОГРНИП для физ.лица ограничение")
            }
            AnimatedVisibility(visible = isInnDuplicate) {
                Text(
                    text = "ИНН уже зарегистрирован",
                    modifier = modifier,
                    color = MaterialTheme.colors.error
                )
            }


            //Тип НДС
            DropDown(
                value = nds.str,
                onValueChange = { },
                onIconClick = { ndsSuggest = Tax.values().toSet() },
                onOptionSelected = { it: Tax ->
                    nds = it
                    ndsSuggest = setOf()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                label = { Text("Тип НДС") },
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    disabledTextColor = Color.Gray,
                    backgroundColor = Color.White,
                    cursorColor = MaterialTheme.colors.primary,
                    focusedBorderColor = MaterialTheme.colors.primary,
                    disabledBorderColor = Color.White
                ),
                suggestions = ndsSuggest,
                onDismiss = { ndsSuggest = setOf() }
            )


            //Password
            SimpleField(
                value = pass,
                hint = "Пароль",
                isPassword = true,
                onValueChange = { pass = it })

            //Password Verify
            SimpleField(
                value = passVerify,
                hint = "Повторите пароль",
                isPassword = true,
                onValueChange = { passVerify = it })

            // The tax DropDown above is read-only: its onValueChange does nothing, the icon fills
            // the list with all Tax values, and selecting or dismissing empties it again.
            VSpace(8.dp)


            //region checkbox agreements

            MainAgreeCheckBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                isChecked = mainAgreement,
                onPress = { mainAgreement = !mainAgreement },

                )
            // Both agreement flags are toggled locally and both must be true for isValid, so
            // unticking either one disables the button again.
            SignAgreeCheckBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                isChecked = signAgreement,
                onPress = {
                    signAgreement = !signAgreement
                })

            //endregion
        }

        //region Button

        val isValid =
            firstName.isNotBlank() &&
                    secondName.isNotBlank() &&
                    pass.isNotBlank() &&
                    passVerify.isNotBlank() &&
                    inn.isNotBlank() &&
                    email.isNotBlank() &&
                    signAgreement &&
                    mainAgreement
        // The button is enabled only when all six text fields are non-blank and both agreements
        // are ticked. Nothing here compares the two passwords or checks the e-mail format. For
        // example, pass "a" and passVerify "b" still enable it, and both go out as password and
        // passCheck for checkData to handle.
        Button(
            onClick = {
                onSubmit(
                    ValidatedData(
                        firstName = firstName,
                        secondName = secondName,
                        password = pass,
                        passCheck = passVerify,
                        inn = inn,
                        email = email,
                        tax = nds
                    )
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .heightIn(min = 48.dp),
            enabled = isValid
        ) {
            Text(
                "Зарегистрироваться",
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }
        //endregion
    }

    //endregion
}


/**
 * The view model comes from Koin, and state defaults to model.currentState read during
 * composition, so a state change must trigger recomposition for the overlays below to follow it.
 */
@Composable
fun RegFormScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paddings: PaddingValues,
    model: RegFormViewModel = koinInject(),
    state: RegFormViewModel.RegFormState = model.currentState,
    scaffoldState: ScaffoldState
) {
    // Box children are drawn in order, so the dialog, dim layer and spinner from the when block
    // are drawn on top of the form.
    Box(
        modifier = modifier
            .padding(paddings)
            .fillMaxSize()
    ) {
        // Reading innCheckedState.value here subscribes this composable to it, so a result from
        // checkInn recomposes RegForm and swaps the hint for the duplicate error.
        RegForm(
            isInnDuplicate = model.innCheckedState.value,
            onSubmit = { model.checkData(it) },
            getInnSuggest = { model.getInnSuggest(it) },
            checkInn = { model.checkInn(it) }
        )

        // Only Error, LoadingState and SuccessState add UI; every other state, such as IdleState,
        // shows the bare form.
        when (state) {

            is RegFormViewModel.RegFormState.Error -> {
                // Dismissing and confirming both set IdleState, which drops this branch on the
                // next recomposition and closes the dialog.
                AlertDialog(
                    text = state.message,
                    onDismiss = {
                        model.setState(RegFormViewModel.RegFormState.IdleState)
                    },
                    onClick = {
                        model.setState(RegFormViewModel.RegFormState.IdleState)
                    }
                )
            }

            is RegFormViewModel.RegFormState.LoadingState -> {
                // Dimmed overlay that swallows clicks while loading
                Box(
                    modifier = modifier
                        .clickable { }
                        .fillMaxSize()
                        .background(
                            Color.Black.copy(alpha = 0.5f)
                        )
                )
                // The clickable dim Box before this takes all touches on the form while loading.
                // The spinner is centred with BoxScope.align, and being drawn after the dim layer
                // it appears above it.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
            }

            is RegFormViewModel.RegFormState.SuccessState -> {
                // navigate is called during composition, so it can run again on each recomposition
                // while the state stays SuccessState.
                navController.navigate(
                    NavScreens.CODE_EMAIL.name
                ) {
                    // launchSingleTop stops a repeated call from pushing a second copy of
                    // CODE_EMAIL when it is already on top of the back stack.
                    launchSingleTop = true
                }
            }

            else -> {}
        }
    }
}


/**
 * Single-line outlined text field shared by the name, e-mail and password inputs; the hint is
 * shown as a placeholder, so it disappears once text is entered.
 */
@Composable
fun SimpleField(
    modifier: Modifier = Modifier,
    value: String,
    hint: String = "",
    isPassword: Boolean = false,
    onValueChange: (String) -> Unit
) {
    // The controller can be null when no software keyboard is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current
    // isPassword both masks the text and asks for a password keyboard. Every field uses
    // ImeAction.Done, which only hides the keyboard and does not move focus to the next field.
    OutlinedTextField(
        value = value,
        onValueChange = {
            onValueChange(it)
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        placeholder = { Text(text = hint) },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
        }),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            disabledTextColor = Color.Gray,
            backgroundColor = Color.White,
            cursorColor = MaterialTheme.colors.primary,
            focusedBorderColor = MaterialTheme.colors.primary,
            disabledBorderColor = Color.White
        )
    )
}
