/*
 * Builds view models by finding the requested class among the entries given at construction and
 * calling the matching entry's function with the creation extras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory that creates view models from the registered initializers.
 * @param initializers The initializers to register with the ViewModelFactory
 */
public final class InitializerFactory implements ViewModelProvider.Factory
{

    private final InitializerEntry[] initializers;

    public InitializerFactory(InitializerEntry... initializers)
    {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras)
    {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;

        // Every entry is checked without stopping, so when two entries share a class the last one
        // decides. Classes must be equal, so a subclass of a registered class does not match.
        for (InitializerEntry initializer : initializers) {
            if (Intrinsics.areEqual(initializer.getClazz(), modelClass)) {
                Object v = initializer.getInitializer().invoke(extras);
                if (v instanceof ViewModel)
                    viewModel = (ViewModel) v;
                else
                    viewModel = null;
            }
        }
        // Thrown when no entry matched, or when the deciding entry's function returned something
        // other than a ViewModel.
        if (viewModel == null)
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        else
            return viewModel;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // The extras-free call is left to the interface's default behavior.
        return ViewModelProvider.Factory.super.create(modelClass);
    }
}
