/*
 * Turns a registrar's components into a new list in the same order. Unnamed components pass
 * through as they are; each named one is replaced by a copy whose factory is a
 * NamedComponentFactory built from the name and the original component, with interfaces,
 * dependencies, instantiation, type and published events kept. The registrar's own list is not
 * changed.
 */
package firebase.components;

import com.google.firebase.components.ComponentRegistrar;

import factory.NamedComponentFactory;

import java.util.ArrayList;
import java.util.List;

import registrar.RegisteredComponent;
import registrar.RegistrarProcessor;

public final class ComponentProcessor implements RegistrarProcessor {
    @Override // registrar.RegistrarProcessor
    public final List<RegisteredComponent<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList<RegisteredComponent<?>> arrayList = new ArrayList<>();
        for (RegisteredComponent<?> component : componentRegistrar.getComponents()) {
            String str = component.name;
            if (str != null) {
                // Rebuild named components so their factory is wrapped with the component name
                component = new RegisteredComponent<>(str, component.providedInterfaces, component.dependencies, component.instantiation, component.componentType, new NamedComponentFactory(str, component), component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
