/*
 * Creates ViewModels whose constructor takes a repository, finding the repository class by
 * reflection over the generic type argument of the concrete factory subclass. create asks
 * findGenericsClass for that class and rejects a missing class, the base DataSourceRepository
 * itself, or an interface. It then calls the public one-argument constructor of modelClass with
 * that exact parameter type, passing the stored repository. Reflective lookup and call failures
 * are rethrown as RuntimeException, while the validation errors propagate as
 * IllegalArgumentException.
 */
package com.evtanix.component.wt.hkstockconnect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtanix.component.wt.hkstockconnect.datasource.base.DataSourceRepository
import unnamed.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 通用工厂，在我们使用ViewModel时，必须要有参数的构造函数，以传递上层repository，不然无法获取ViewModel的实例，
 * 在这里使用了Java反射提供了RepositoryViewModel通用的工厂方法
 */
abstract class RepositoryViewModelFactory<Repository : DataSourceRepository>(
    private val repository: Repository
) : ViewModelProvider.Factory {

    /**
     * Walks up the generic superclass chain from the runtime class and returns the first type
     * argument that is a plain Class assignable to targetClass. For example, with class F :
     * RepositoryViewModelFactory<HkRepo>(repo), the first ParameterizedType seen has HkRepo as its
     * argument, so HkRepo is returned. Type variables and parameterized arguments are skipped, and
     * reaching Object, whose generic superclass is null, ends the loop with null.
     */
    private fun findGenericsClass(targetClass: Class<*>): Class<*>? {
        try {
            var genericSuperclass: Type? = this.javaClass.genericSuperclass
            // 遍历所有泛型父类，查找targetClass的子类作为泛型参数
            while (genericSuperclass != null) {
                if (genericSuperclass is ParameterizedType) {
                    val types: Array<Type> = genericSuperclass.actualTypeArguments
                    for (type in types) {
                        if (type is Class<*> && targetClass.isAssignableFrom(type)) {
                            return type
                        }
                    }
                    // Moves past a parameterized level to its raw class's own superclass; the
                    // continue keeps the Class branch below from also running.
                    if (genericSuperclass.rawType is Class<*>) {
                        genericSuperclass = (genericSuperclass.rawType as Class<*>).genericSuperclass
                        continue
                    }
                }
                if (genericSuperclass is Class<*>) {
                    genericSuperclass = genericSuperclass.genericSuperclass
                }
            }
            return null
        } catch (e: Exception) {
            // A failure here yields null, which create reports as a missing type argument.
            e.printStackTrace()
        }
        return null
    }

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        try {
            // 查找DataSourceRepository的泛型，即真正的Repository是什么
            val repositoryClass: Class<*>? = findGenericsClass(DataSourceRepository::class.java)
            if (repositoryClass == null) {
                throw IllegalArgumentException("RepositoryViewModelFactory<DataSourceRepository>,没有找到泛型")
            }

            // 泛型一定是DataSourceRepository的子类
            if (repositoryClass == DataSourceRepository::class.java) {
                // This is reached because isAssignableFrom also accepts the target class itself.
                throw IllegalArgumentException("RepositoryViewModelFactory<DataSourceRepository>,泛型必须是DataSourceRepository的子类，不能是DataSourceRepository本身")
            }
            // 泛型一定是DataSourceRepository的子类
            if (repositoryClass.isInterface) {
                // An interface type argument also passes isAssignableFrom, so it is caught only by
                // this check.
                throw IllegalArgumentException("RepositoryViewModelFactory<DataSourceRepository>,泛型必须是DataSourceRepository的子类,不能是接口")
            }
            Logger.i(
                TAG,
                repositoryClass.name + "repositoryClass"
            )
            // getConstructor matches only public constructors whose parameter type is exactly
            // repositoryClass, so a constructor declared with a supertype is not found.
            return modelClass.getConstructor(repositoryClass).newInstance(repository)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            // This wraps any exception thrown inside the ViewModel constructor itself.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    companion object {
        private const val TAG = "RepositoryViewModelFactory"
    }
}
