/*
 * Registers LoginCase with Koin as a factory, so each injection gets a new instance built around
 * the LoginRepository that the scope resolves.
 */
package com.jalvanor.login.di

import com.jalvanor.api.login.LoginRepository
import com.jalvanor.login.domain.LoginCase
import kotlin.jvm.functions.Function2
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object UserCaseDefinition : Function2<Scope, DefinitionParameters, LoginCase> {
    override fun invoke(scope: Scope, it: DefinitionParameters): LoginCase {
        return LoginCase(scope.get(LoginRepository::class, null, null))
    }
}

fun Module.userCaseModuleDefinition() {
    // The definition parameters are passed through, but invoke does not read them.
    factory { UserCaseDefinition(this, it) }
}
